/*
 * Holds one download's fields as strings and flags. DownloadDao reads and writes url, type, name,
 * size, status, path and packageName; icon, selected, install, currentSize, totalSize, fileSize,
 * id and pkg are never stored by it. Most string fields start as empty or "0MB" instead of null,
 * so the DAO's isEmpty and "0MB" checks treat a freshly built item as carrying no data.
 */
package app.download.store;

import android.graphics.drawable.Drawable;

import app.encoding.Base64PayloadDecoder;

/***
 * Download item
 *
 */
public class DownloadItem {

    String name = "";
    /**
     * 文件类型
     **/
    String type = "";

    String packageName = "";

    /**
     * Neither currentSize nor totalSize is read or written by DownloadDao.
     */
    String currentSize = "0MB";

    String totalSize = "0MB";

    /**
     * Stored size. DownloadDao's merge skips this default "0MB", so a new item never overwrites a
     * size already recorded.
     */
    String size = "0MB";

    public String getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(final String currentSize) {
        this.currentSize = currentSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    boolean install;

    private String status = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Joins decoded labels with icon, name, url, size and selected; type, status and path are
        // left out.
        return Base64PayloadDecoder.decodePayload("ZmJiYWZpb34hfkFwa0luZm8gW2ljb249fiF+amRqZGRmcA==") + icon
                + Base64PayloadDecoder.decodePayload("amNmaGJicX4hfiwgbmFtZT1+IX5jZmRiZmly") + name
                + Base64PayloadDecoder.decodePayload("ZGFlYmFpc34hfiwgcGF0aD1+IX5iYWlqY2F0") + url
                + Base64PayloadDecoder.decodePayload("aWFpY2ZpYX4hfiwgc2l6ZT1+IX5jZGFiYWNi") + size
                + Base64PayloadDecoder.decodePayload("YmRjZGlpY34hfiwgaXNTZWxlY3RlZD1+IX5kY2NlaWdk") + selected + "]";
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(final int fileSize) {
        this.fileSize = fileSize;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    /**
     * 图标
     **/
    Drawable icon;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(final Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(final String size) {
        this.size = size;
    }

    public boolean isInstall() {
        return install;
    }

    public void setInstall(final boolean install) {
        this.install = install;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    private String url = "";

    private int fileSize = 0;

    public String getPkg() {
        return pkg;
    }

    public void setPkg(final String pkg) {
        this.pkg = pkg;
    }

    /**
     * Separate from packageName, which is the field DownloadDao stores. pkg has no initializer, so
     * it starts as null.
     */
    private String pkg;

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    private int id;

    private String path = "";

    private int progress = 0;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    private boolean selected = false;
}
