// Stand-in for the ad SDK's load error.
package l2;

public class m_2 extends a_2 {
    public m_2(String message) {
        super(message);
    }
}
