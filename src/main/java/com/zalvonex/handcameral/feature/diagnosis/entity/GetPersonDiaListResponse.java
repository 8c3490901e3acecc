/*
 * Response model for a person's diagnosis history: data.list holds one ServerModel per diagnosis,
 * each tied to its visit through visitId.
 */
package com.zalvonex.handcameral.feature.diagnosis.entity;

import com.zalvonex.handcameral.http.BaseResponse;

import java.util.List;

public class GetPersonDiaListResponse extends BaseResponse{
    public Data data;

    public class Data {
        public List<ServerModel> list;

        @Override
        public String toString() {
            return "Data{" +
                    "list=" + list +
                    '}';
        }
    }

    /**
     * Has no toString, so printing Data shows these entries as the default class name and hash.
     */
    public class ServerModel {
        //创建时间
        public String createTime;
        //诊断费用
        public String diagFee;
        //诊断ID
        public int diagId;
        //诊断结果
        public String diagResult;
        //诊断次序
        public String diagSeq;
        //诊断状态
        public String diagStatus;
        //诊断时间
        public String diagTime;
        //诊断医生ID
        public String doctorId;
        //就诊ID
        public int visitId;
    }
}
