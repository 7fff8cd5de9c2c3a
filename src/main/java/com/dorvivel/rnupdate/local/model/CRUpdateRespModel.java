/*
 * Response wrapper that adds a CRUpdateModel payload to the fields inherited from BaseRespModel.
 */
package com.dorvivel.rnupdate.local.model;

public class CRUpdateRespModel extends BaseRespModel {
    private CRUpdateModel data;

    public CRUpdateModel getData() {
        return data;
    }

    public void setData(CRUpdateModel data) {
        this.data = data;
    }
}
