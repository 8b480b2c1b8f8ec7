/*
 * Builds the "sandapp.qa" parameter map from qa_type and qa_query_type and leaves sending to the
 * caller; null arguments become the text "null".
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.contract.QAContract;

import java.util.Map;

public class QAService extends BaseService implements QAContract.Service{
    @Override
    public Map<String, String> getQA(String qaType, String qaQueryType) {
        return createRequestParas("sandapp.qa",
                "&qa_type=" + qaType, "&qa_query_type=" + qaQueryType);
    }
}
