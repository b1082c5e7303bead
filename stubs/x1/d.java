// Stand-in for the consent SDK's request parameters (consent.ConsentRequestParameters extends it).
package x1;

public class d {
}
