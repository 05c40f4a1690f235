// Stand-in for the ad SDK: the ad request.
package z2;

public class d_2 {
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
