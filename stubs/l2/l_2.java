// Stand-in for the ad SDK's full-screen content callback: a base class whose methods do nothing.
package l2;

public class l_2 {
    // Dismissed.
    public void b() {
    }

    // Failed to show.
    public void c(a_2 adError) {
    }

    // Shown.
    public void e() {
    }
}
