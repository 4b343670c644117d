// Stand-in for the ad SDK's request configuration: its builder keeps the test device ids.
package l2;

import java.util.List;

public class u_2 {
    public static class a_2 {
        private List<String> testDeviceIds;

        public a_2 b(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }
    }
}
