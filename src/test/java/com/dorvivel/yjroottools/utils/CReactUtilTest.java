/*
 * Checks under Robolectric that CReactUtil.jsonObject2WritableMap carries every JSON value kind,
 * with nesting, nulls and an empty array, by requiring the result's toString to equal the input
 * JSON text.
 */
package com.dorvivel.yjroottools.utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CReactUtilTest {
    @Test
    public void convertsEveryValueTypeNested() throws Exception {
        String json = "{\"s\":\"a\",\"b\":true,\"i\":3,\"d\":1.5,\"n\":null,"
                + "\"o\":{\"a\":[1,\"x\",false,null,{\"k\":2.5},[]]}}";
        assertEquals(json, CReactUtil.jsonObject2WritableMap(new JSONObject(json)).toString());
    }
}
