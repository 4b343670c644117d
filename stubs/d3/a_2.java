// Stand-in for the ad SDK's reward item.
package d3;

public class a_2 {
}
