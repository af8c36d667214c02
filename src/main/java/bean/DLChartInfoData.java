/*
 * Holds three lists of MyPowerChart entries, A, B and C, as a serializable bean; each getter
 * returns the same list reference last passed to its setter, or null if it was never set.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class DLChartInfoData implements Serializable {

    private List<MyPowerChart> A;
    private List<MyPowerChart> B;
    private List<MyPowerChart> C;

    public List<MyPowerChart> getA() {
        return A;
    }

    public void setA(List<MyPowerChart> A) {
        this.A = A;
    }

    public List<MyPowerChart> getB() {
        return B;
    }

    public void setB(List<MyPowerChart> B) {
        this.B = B;
    }

    public List<MyPowerChart> getC() {
        return C;
    }

    public void setC(List<MyPowerChart> C) {
        this.C = C;
    }
}
