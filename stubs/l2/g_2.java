// Stand-in for the ad SDK's ad size, in dp.
package l2;

public class g_2 {
    public static final g_2 i = new g_2(320, 50);
    public static final g_2 m = new g_2(300, 250);

    final int width;
    final int height;

    private g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
