/*
 * The bases run from 100 to 140 in steps of 10. Any base plus an index from 0 to 9 stays below the
 * next base, for example 120 + 9 = 129 < 130.
 */
package com.brivivan.sandlife.activity.model.constant

interface ActImgRequestCode {
    companion object {
        //学校活动展示图偏移值
        const val EDUCATION_CODE_OFFSET = 100
        //校园食堂活动展示图偏移值
        const val SCHOOL_CANTEEN_CODE_OFFSET = 110
        //社区和校园活动展示图偏移值
        const val CAMPUS_CODE_OFFSET = 120
        //停车场活动展示图偏移值
        const val PARKING_CODE_OFFSET = 130
        //大健康活动展示图偏移值
        const val HEALTH_CARE_CODE_OFFSET = 140
    }
}
