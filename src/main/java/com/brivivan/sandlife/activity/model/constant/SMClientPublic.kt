/*
 * Holds x and y string constants as two pairs, one for test and one for production. Each
 * environment has its own x and y.
 */
package com.brivivan.sandlife.activity.model.constant

interface SMClientPublic {
    companion object {
        //测试环境
        const val eccKey_x_test = "e01d65a3091b286a15a18562b2a2844d22daf51f620c94bc4df51815737497ff"
        const val eccKey_y_test = "cf570b28edf7cd4cc454727d5091a0d22ad7ed6c5560eb035f08a535b1c877e7"
        //生产环境
        const val eccKey_x = "dbc0c9c58760b57bbbdf96f971d93f180bdefea4d2f8f297b0da196995f06c1b"
        const val eccKey_y = "b64d9b435a9506a9bc79fb27f083feb79f604c3ea4d4c6ddd77f51bdb820b9f4"
    }
}
