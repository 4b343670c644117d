// Stand-in for the ad SDK's ad error.
package l2;

public class a_2 {
    final String message;

    public a_2(String message) {
        this.message = message;
    }
}
