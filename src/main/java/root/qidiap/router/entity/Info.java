/*
 * Byte counts and speed, volatile so each write shows across threads.
 */
package root.qidiap.router.entity;

public class Info {
    public volatile int totalByte;
    public volatile int hadfinishByte;
    public volatile double speed;
}
