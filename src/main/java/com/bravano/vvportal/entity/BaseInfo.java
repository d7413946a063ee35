/*
 * Plain record of a long id, an int sync value and a JSON payload; the empty constructor leaves
 * data null.
 */
package com.bravano.vvportal.entity;

import org.json.JSONObject;

public class BaseInfo {

    public long id;

    public int sync;

    public JSONObject data;

    public BaseInfo() {
    }

    public BaseInfo(long id, int sync, JSONObject data) {
        this.id = id;
        this.sync = sync;
        this.data = data;
    }
}
