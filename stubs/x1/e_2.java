// Stand-in for the consent SDK's form error (consent.ConsentError extends it).
package x1;

public class e_2 {
}
