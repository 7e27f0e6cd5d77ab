/*
 * Contract for producing a verification code for a country code and phone number, with success or
 * an error message reported to a listener.
 */
package com.mt.qualanex.module.register.api;

public interface IValidateCodeGenerator {
    void generateValidateCode(String countryCode,String phone,OnValidateCodeGeneratorListener listener);


    /**
     * 验证码生成监听器
     */
    interface OnValidateCodeGeneratorListener {
        void onValidateCodeGenerateSuccess();

        void onValidateCodeGenerateError(String errorMsg);

    }

}
