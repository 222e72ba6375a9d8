/*
 * Reports the fixed platform target name "neoforge" through a single static method.
 */
package architectury_inject_mobawareness_common_00084a9849634479ab4d53663d60a33d_529b591d79b012ee85106fbe9def2c59e483496363e06c962a723938f1b8636fmobawareness1217common100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
