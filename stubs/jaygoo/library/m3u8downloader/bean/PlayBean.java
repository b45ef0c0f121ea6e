// Stands in for the m3u8 downloader's PlayBean (an embedded copy of jaygoo's m3u8downloader, not served).
package jaygoo.library.m3u8downloader.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayBean implements Serializable {
    private int dloadtype;
    private double maxSchedule;
    private String path, surl, vmname, vname;
    private ArrayList<Double> schedules;

    public int getDloadtype() { return dloadtype; }
    public void setDloadtype(int dloadtype) { this.dloadtype = dloadtype; }
    public double getMaxSchedule() { return maxSchedule; }
    public void setMaxSchedule(double maxSchedule) { this.maxSchedule = maxSchedule; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getSurl() { return surl; }
    public void setSurl(String surl) { this.surl = surl; }
    public ArrayList<Double> getSchedules() { return schedules; }
    public void setSchedules(ArrayList<Double> schedules) { this.schedules = schedules; }
    public String getVmname() { return vmname; }
    public void setVmname(String vmname) { this.vmname = vmname; }
    public String getVname() { return vname; }
    public void setVname(String vname) { this.vname = vname; }
}
