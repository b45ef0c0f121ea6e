// Stands in for the m3u8 downloader's DownBean, one saved download (an embedded copy of jaygoo's m3u8downloader, not served).
package jaygoo.library.m3u8downloader.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DownBean {
    private String id = UUID.randomUUID().toString();
    private String surl, newsid, pl_id, mpl_id, vcover, vname, vmname, cp_id, vquatly, vsch, site, yuanName, newsType, play_link_num, path, wurl;
    private int dowPosition, retry, next, retry_num, next_num, status, dloadType;
    private HashMap<String, String> header;
    private ArrayList<String> names;
    private ArrayList<DefListBean> def_list;
    private ArrayList<Double> schedules;
    private boolean safety, retryType;
    private float progress;
    private double dowloadSizi, maxSchedule;

    public String getId() { return id; }
    public String getSurl() { return surl; }
    public void setSurl(String surl) { this.surl = surl; }
    public String getNewsid() { return newsid; }
    public void setNewsid(String newsid) { this.newsid = newsid; }
    public String getPl_id() { return pl_id; }
    public void setPl_id(String pl_id) { this.pl_id = pl_id; }
    public void setMpl_id(String mpl_id) { this.mpl_id = mpl_id; }
    public String getVcover() { return vcover; }
    public void setVcover(String vcover) { this.vcover = vcover; }
    public String getVname() { return vname; }
    public void setVname(String vname) { this.vname = vname; }
    public String getVmname() { return vmname; }
    public void setVmname(String vmname) { this.vmname = vmname; }
    public String getCp_id() { return cp_id; }
    public void setCp_id(String cp_id) { this.cp_id = cp_id; }
    public String getVquatly() { return vquatly; }
    public void setVquatly(String vquatly) { this.vquatly = vquatly; }
    public String getVsch() { return vsch; }
    public void setVsch(String vsch) { this.vsch = vsch; }
    public String getSite() { return site; }
    public void setSite(String site) { this.site = site; }
    public void setYuanName(String yuanName) { this.yuanName = yuanName; }
    public String getNewsType() { return newsType; }
    public void setNewsType(String newsType) { this.newsType = newsType; }
    public void setPlay_link_num(String play_link_num) { this.play_link_num = play_link_num; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getWurl() { return wurl; }
    public void setWurl(String wurl) { this.wurl = wurl; }
    public int getDowPosition() { return dowPosition; }
    public void setDowPosition(int dowPosition) { this.dowPosition = dowPosition; }
    public int getRetry() { return retry; }
    public void setRetry(int retry) { this.retry = retry; }
    public int getNext() { return next; }
    public void setNext(int next) { this.next = next; }
    public int getRetry_num() { return retry_num; }
    public void setRetry_num(int retry_num) { this.retry_num = retry_num; }
    public int getNext_num() { return next_num; }
    public void setNext_num(int next_num) { this.next_num = next_num; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getDloadType() { return dloadType; }
    public void setDloadType(int dloadType) { this.dloadType = dloadType; }
    public HashMap<String, String> getHeader() { return header; }
    public void setHeader(Map<String, String> header) { this.header = header == null ? null : new HashMap<>(header); }
    public ArrayList<String> getNames() { return names; }
    public void setNames(ArrayList<String> names) { this.names = names; }
    public ArrayList<DefListBean> getDef_list() { return def_list; }
    public void setDef_list(ArrayList<DefListBean> def_list) { this.def_list = def_list; }
    public ArrayList<Double> getSchedules() { return schedules; }
    public boolean isSafety() { return safety; }
    public void setSafety(boolean safety) { this.safety = safety; }
    public boolean isRetryType() { return retryType; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
    public double getDowloadSizi() { return dowloadSizi; }
    public void setDowloadSizi(double dowloadSizi) { this.dowloadSizi = dowloadSizi; }
    public double getMaxSchedule() { return maxSchedule; }
}
