// Stand-in for the consent SDK's consent information (consent.ConsentInfo extends it) and the
// listeners of its update: b_2 on success, a_2 on failure.
package x1;

public interface c_2 {
    interface a_2 {
        void b();
    }

    interface b_2 {
        void a();
    }
}
