/*
 * Holds two speed readings, aveSpeed and nowSpeed, as doubles that start at 0.0. Serializable lets
 * an instance go through Java serialization.
 */
package root.qidiap.router.entity;

import java.io.Serializable;

public final class SpeedInfo implements Serializable {
    private double aveSpeed;
    private double nowSpeed;
    public final double getAveSpeed() {
        return this.aveSpeed;
    }

    public final void setAveSpeed(double aveSpeed) {
        this.aveSpeed = aveSpeed;
    }

    public final double getNowSpeed() {
        return this.nowSpeed;
    }

    public final void setNowSpeed(double nowSpeed) {
        this.nowSpeed = nowSpeed;
    }
}
