/*
 * Message describing a firmware image for an upgrade notice: its version, size, checksum, product
 * and two download links. Fields are filled only through the chained with* methods, each returning
 * this, and read through getters. No value is checked, and any field left unset stays null.
 */
package com.galnetia.inception.downmessage;

import com.galnetia.inception.Message;

/**
 * 固件升级通知
 */
public class NotifyFirmwareUpgrade extends Message {
    /**
     * 当前最新固件的版本号
     */
    private String versionNumber;
    /**
     * 文件大小
     */
    private Double fileSize;
    /**
     * 文件下载链接
     */
    private String downloadUrl;

    /**
     * 文件md5值
     */
    private String mdValue;

    /**
     * 产品类型
     */
    private String productCode;

    /**
     * TLS下载链接
     */
    private String tlsDownloadUrl;

    public String getVersionNumber() {
        return versionNumber;
    }

    public NotifyFirmwareUpgrade withVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
        return this;
    }

    public Double getFileSize() {
        return fileSize;
    }

    /**
     * fileSize is a boxed Double, so an upgrade built without this call carries null rather than
     * 0.
     */
    public NotifyFirmwareUpgrade withFileSize(Double fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public NotifyFirmwareUpgrade withDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getMdValue() {
        return mdValue;
    }

    public NotifyFirmwareUpgrade withMdValue(String mdValue) {
        this.mdValue = mdValue;
        return this;
    }

    public String getProductCode() {
        return productCode;
    }

    public NotifyFirmwareUpgrade withProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }

    public String getTlsDownloadUrl() {
        return tlsDownloadUrl;
    }

    /**
     * The TLS link is set independently of downloadUrl; setting one never fills the other.
     */
    public NotifyFirmwareUpgrade withTlsDownloadUrl(String tlsDownloadUrl) {
        this.tlsDownloadUrl = tlsDownloadUrl;
        return this;
    }
}
