/*
 * User settings stored as int flags; the three is...Enabled helpers treat only the value 1 as on,
 * so any other value, including the default 0, means off.
 */
package com.bravano.vvportal.entity;

public class UserInfo {

    public int mode;

    public int historyEnabled;

    public int noteShareEnabled;

    public int assignmentEnabled;

    public int classroomEnabled;

    public int circleEnabled;

    public boolean isAssignmentEnabled() {
        return assignmentEnabled == 1;
    }

    public boolean isClassroomEnabled() {
        return classroomEnabled == 1;
    }

    public boolean isCircleEnabled() {
        return circleEnabled == 1;
    }
}
