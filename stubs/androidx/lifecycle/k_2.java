// Stand-in for androidx.lifecycle's observer marker: its methods annotated with t_2 are called.
package androidx.lifecycle;

public interface k_2 {
}
