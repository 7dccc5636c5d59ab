package com.obtato.live.mvp.model;

/**
 * Where and with which key to upload files to object storage.
 */
public class OssConfig {
    private String Endpoint;
    private String BucketName;
    private String OssaccessKeyId;
    private String OssaccessKeySecret;

    public String getEndpoint() {
        return Endpoint;
    }

    public String getBucketName() {
        return BucketName;
    }

    public String getOssaccessKeyId() {
        return OssaccessKeyId;
    }

    public String getOssaccessKeySecret() {
        return OssaccessKeySecret;
    }
}
