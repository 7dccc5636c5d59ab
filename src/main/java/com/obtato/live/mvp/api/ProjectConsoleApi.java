/*
 * Declares the Retrofit endpoints for project-console work: construction logs and their check-info
 * pictures, working hours, materials, tools, enrolled members, live streams and playback, an
 * AliUrl lookup and ReColZb. Every method sends its map entries as form fields in a POST body and
 * returns an RxJava Observable. Nothing is sent until a subscriber subscribes, and each
 * subscription issues its own request. Add and delete calls yield a raw HttpResult with no typed
 * payload. Lookups yield an HttpResult wrapping one model or a List of models, so callers always
 * read the body through that wrapper.
 */
package com.obtato.live.mvp.api;

import com.obtato.live.bean.ConstructionLog;
import com.obtato.live.bean.ConstructionLogList;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.bean.LivePullInfo;
import com.obtato.live.mvp.model.AliUrl;
import com.obtato.live.mvp.model.CheckInfo;
import com.obtato.live.mvp.model.EnrollMember;
import com.obtato.live.mvp.model.LiveMaker;
import com.obtato.live.mvp.model.LivePlayBack;
import com.obtato.live.mvp.model.ProjectHour;
import com.obtato.live.mvp.model.ProjectMaterial;
import com.obtato.live.mvp.model.ProjectTool;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths are relative, so Retrofit resolves them against the base URL of whichever Retrofit
 * instance creates this interface; all methods but GetAliUrl sit under ProjectConsole/. Map keys
 * become the form field names exactly as given, and Retrofit rejects a null key or value in a
 * FieldMap, so callers must leave an absent parameter out of the map rather than map it to null.
 */
public interface ProjectConsoleApi {

    //工程日志日志图片上传列表
    @FormUrlEncoded
    @POST("ProjectConsole/AddCheckInfo")
    Observable<HttpResult> AddCheckInfo(@FieldMap Map<String, Object> map);

    //工程日志提交
    @FormUrlEncoded
    @POST("ProjectConsole/AddGeneralWorkLog")
    Observable<HttpResult> AddGeneralWorkLog(@FieldMap Map<String, Object> map);

    //工时添加接口
    @FormUrlEncoded
    @POST("ProjectConsole/AddProjectHour")
    Observable<HttpResult> AddProjectHour(@FieldMap Map<String, Object> map);

    //删除工程日志图片接口
    @FormUrlEncoded
    @POST("ProjectConsole/DeleteCheckInfo")
    Observable<HttpResult> DeleteCheckInfo(@FieldMap Map<String, Object> map);

    //工程日志删除接口
    @FormUrlEncoded
    @POST("ProjectConsole/DeleteGeneralWorkLog")
    Observable<HttpResult> DeleteGeneralWorkLog(@FieldMap Map<String, Object> map);

    //工时删除接口
    @FormUrlEncoded
    @POST("ProjectConsole/DeleteProjectHour")
    Observable<HttpResult> DeleteProjectHour(@FieldMap Map<String, Object> map);

    //材料删除接口
    @FormUrlEncoded
    @POST("ProjectConsole/DeleteProjectMaterial")
    Observable<HttpResult> DeleteProjectMaterial(@FieldMap Map<String, Object> map);

    //工具删除接口
    @FormUrlEncoded
    @POST("ProjectConsole/DeleteProjectTool")
    Observable<HttpResult> DeleteProjectTool(@FieldMap Map<String, Object> map);

    //新增工程材料
    @FormUrlEncoded
    @POST("ProjectConsole/GetAddProjectMaterial")
    Observable<HttpResult> GetAddProjectMaterial(@FieldMap Map<String, Object> map);

    //新增工程工具接口
    @FormUrlEncoded
    @POST("ProjectConsole/GetAddProjectTool")
    Observable<HttpResult> GetAddProjectTool(@FieldMap Map<String, Object> map);

    /**
     * Unlike every other method here, this posts to the Common/ controller instead of
     * ProjectConsole/, so it reaches a different route on the same base URL. The result carries a
     * single AliUrl rather than a list.
     */
    @FormUrlEncoded
    @POST("Common/GetAliUrl")
    Observable<HttpResult<AliUrl>> GetAliUrl(@FieldMap Map<String, Object> map);

    //工程日志明细接口
    @FormUrlEncoded
    @POST("ProjectConsole/GetCheckInfo")
    Observable<HttpResult<CheckInfo>> GetCheckInfo(@FieldMap Map<String, Object> map);

    //GetCheckInfoList
    @FormUrlEncoded
    @POST("ProjectConsole/GetCheckInfoList")
    Observable<HttpResult<List<CheckInfo>>> GetCheckInfoList(@FieldMap Map<String, Object> map);

    //工程日志明细接口
    @FormUrlEncoded
    @POST("ProjectConsole/GetGeneralWorkLog")
    Observable<HttpResult<ConstructionLog>> GetGeneralWorkLog(@FieldMap Map<String, Object> map);

    //工程日志列表接口
    @FormUrlEncoded
    @POST("ProjectConsole/GetGeneralWorkLogList")
    Observable<HttpResult<List<ConstructionLogList>>> GetGeneralWorkLogList(@FieldMap Map<String, Object> map);

    /**
     * The route ends in 2 while the Java method name does not, so callers use
     * GetGeneralWorkLogLiveList but the server receives ProjectConsole/GetGeneralWorkLogLiveList2.
     * The reply is a list of LivePlayBack entries, unlike GetLiveMaker below, which returns
     * LiveMaker entries.
     */
    @FormUrlEncoded
    @POST("ProjectConsole/GetGeneralWorkLogLiveList2")
    Observable<HttpResult<List<LivePlayBack>>> GetGeneralWorkLogLiveList(@FieldMap Map<String, Object> map);

    //工程日志直播列表接口
    @FormUrlEncoded
    @POST("ProjectConsole/GetLiveMaker")
    Observable<HttpResult<List<LiveMaker>>> GetLiveMaker(@FieldMap Map<String, Object> map);

    //获取工程直播流地址
    @FormUrlEncoded
    @POST("ProjectConsole/Aliyun_LiveStreaming")
    Observable<HttpResult<LivePullInfo>> GetLivePullInfo(@FieldMap Map<String, Object> map);

    //参与人员接口
    @FormUrlEncoded
    @POST("ProjectConsole/GetProjectEnrollMemberList")
    Observable<HttpResult<List<EnrollMember>>> GetProjectEnrollMemberList(@FieldMap Map<String, Object> map);

    //工时列表
    @FormUrlEncoded
    @POST("ProjectConsole/GetProjectHourList")
    Observable<HttpResult<List<ProjectHour>>> GetProjectHourList(@FieldMap Map<String, Object> map);

    //材料详情接口
    @FormUrlEncoded
    @POST("ProjectConsole/GetProjectMaterialDetails")
    Observable<HttpResult<ProjectMaterial>> GetProjectMaterialDetails(@FieldMap Map<String, Object> map);

    //材料列表接口
    @FormUrlEncoded
    @POST("ProjectConsole/GetProjectMaterialList")
    Observable<HttpResult<List<ProjectMaterial>>> GetProjectMaterialList(@FieldMap Map<String, Object> map);

    //工具详情
    @FormUrlEncoded
    @POST("ProjectConsole/GetProjectToolDetails")
    Observable<HttpResult<ProjectTool>> GetProjectToolDetails(@FieldMap Map<String, Object> map);

    //工具列表接口
    @FormUrlEncoded
    @POST("ProjectConsole/GetProjectToolList")
    Observable<HttpResult<List<ProjectTool>>> GetProjectToolList(@FieldMap Map<String, Object> map);

    //重新预收费
    @FormUrlEncoded
    @POST("ProjectConsole/ReColZb")
    Observable<HttpResult> ReColZb(@FieldMap Map<String, Object> map);
}
