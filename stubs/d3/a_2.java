// Stand-in for the ad SDK's reward item.
package d3;

public class a_2 {
    private final String type;
    private final int amount;

    public a_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String a() {
        return type;
    }

    public int b() {
        return amount;
    }
}
