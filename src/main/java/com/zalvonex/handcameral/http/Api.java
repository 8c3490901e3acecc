package com.zalvonex.handcameral.http;

/**
 * Back-end addresses. The base address is the setting "handcameral.api" (a JVM system property);
 * every address below is that base plus a path.
 */
public class Api {

    public static final String BASE_URL = System.getProperty("handcameral.api", "http://localhost:8686/");

    public static final String LOGIN = BASE_URL + "account/login";
    public static final String REGISTER = BASE_URL + "account/register";
    public static final String RESET_PASS = BASE_URL + "account/resetPass";
    //注册时的用户类型
    public static final String REGISTER_PATIENT = "patient";

    public static final String GET_ALL_PERSON = BASE_URL + "person/list";
    public static final String ADD_NEW_PERSON = BASE_URL + "person/add";
    //personId 拼在后面
    public static final String DELETE_PERSON = BASE_URL + "person/delete/";

    public static final String UPLOAD_VISIT_INFO = BASE_URL + "visit/upload";
    public static final String GET_CURRENT_VISIT = BASE_URL + "visit/current";
    public static final String GET_PERSON_DIA_LIST = BASE_URL + "diagnosis/listByPerson";
    public static final String GET_ALL_VISIT_LIST = BASE_URL + "diagnosis/listByAccount";
    public static final String DIA_INFO_CHANGE = BASE_URL + "diagnosis/change";
    public static final String FEEDBACK = BASE_URL + "feedback/add";
    //图片文件名拼在后面
    public static final String IMAGE_URL = BASE_URL + "images/";
}
