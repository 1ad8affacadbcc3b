/*
 * Posted by WitnessDetailFragment and handled by WitnessPersonalHomeFragment, which reloads its
 * list for this uId.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

// Asks for the works of the witness author uId.
public class JumpWitnessPersonal {
    public final String uId;

    public JumpWitnessPersonal(String uId) {
        this.uId = uId;
    }
}
