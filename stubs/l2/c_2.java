// Stand-in for the ad SDK's banner listener: a base class whose methods do nothing.
package l2;

public class c_2 {
    public void U() {
    }

    public void j() {
    }

    public void l(m_2 loadAdError) {
    }

    public void m() {
    }

    // The ad loaded.
    public void n() {
    }

    public void q() {
    }
}
