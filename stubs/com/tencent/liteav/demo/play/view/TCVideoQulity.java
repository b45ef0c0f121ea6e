// Stands in for the player UI module's definition entry (name, title, address).
package com.tencent.liteav.demo.play.view;

public class TCVideoQulity {
    public String name;
    public String title;
    public String url;
}
