/*
 * Serializable so WitnessHomeFragment can hand a list of posts to the detail screen in a Bundle.
 */
package cn.com.elrotor.mobile.common.beans;

import java.io.Serializable;

// One witness post: a reader's short video report.
public class Witness implements Serializable {
    public String uId;
    public String userName;
    public String title;
}
