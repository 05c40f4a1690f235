// Stand-in for the ad SDK: the mediation adapter creator, unused here.
package y3;

public class g9 {
}
