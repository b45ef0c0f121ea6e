// Stands in for the m3u8 downloader's DefListBean (an embedded copy of jaygoo's m3u8downloader, not served).
package jaygoo.library.m3u8downloader.bean;

public class DefListBean {
    private String def_name;

    public void setDef_name(String def_name) { this.def_name = def_name; }
}
