package root.qidiap.router.entity;

public class Info {
    /**
     * These counts are int, so each holds at most 2147483647 bytes.
     */
    public int totalByte;
    public int hadfinishByte;
    public double speed;
}
