/*
 * Adapts Retrofit results into three hooks a subclass implements: response, fail and the optional
 * outOfRange. An HTTP-OK reply is checked in two steps: first by the statusCode string in the
 * body, then by statusId. Other HTTP codes get a synthesized body that carries only responseCode
 * (and, for 400, statusId and message). Any exception thrown while dispatching ends in fail(null),
 * so callers always get exactly one terminal hook except on the OUT_OF_RANGE path, which calls
 * two.
 */
package com.app.sugarcosmetics.sugar_customs

import com.app.sugarcosmetics.constants.Constants
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * cls is needed because T is erased at runtime: synthesized replies are built as a plain
 * SugarResponse, serialized with Gson and deserialized into cls, so the hooks receive a real T.
 */
abstract class SugarCallback<T: SugarResponse>(private val cls: Class<T>): Callback<T> {

    abstract fun response(response: T?)
    abstract fun fail(response: T?)
    open fun outOfRange(response: T?){}

    /**
     * Transport errors with no HTTP reply always report fail(null); if that call throws,
     * fail(null) is called once more and a second throw propagates.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        t.toString()
        try {
            fail(null)

        }
        catch (e: Throwable) {
            fail(null)
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            // the HTTP response code is stored in the body so observers can react to it
            if (response.code() == Constants.HTTP_STATUS.RESULT_OK) {
                // statusCode is a string in the body; a null body or null statusCode falls back to
                // the HTTP code, e.g. null body gives "200" then 200, while a non-numeric string
                // throws NumberFormatException and lands in fail(null) below.
                val statusCode = (response.body()?.statusCode ?: response.code().toString()).toInt()
                if (statusCode == Constants.HTTP_STATUS.RESULT_OK) {
                    val sugarResponse = response.body()
                    sugarResponse?.responseCode = Constants.HTTP_STATUS.RESULT_OK
                    val statusId = sugarResponse?.statusId
                    // A null body or an unmatched statusId is reported through fail.
                    when (statusId) {
                        Constants.ResponseStatus.SUCCESS -> {
                            response(sugarResponse)
                        }
                        Constants.ResponseStatus.FAILED -> {
                            fail(sugarResponse)
                        }
                        Constants.ResponseStatus.OUT_OF_RANGE -> {
                            // fail runs before outOfRange with the same body, so a subclass sees
                            // both calls for one reply.
                            fail(sugarResponse)
                            outOfRange(sugarResponse)
                        }
                        else -> {
                            fail(sugarResponse)
                        }
                    }
                } else if (statusCode == Constants.HTTP_STATUS.RESULT_UNAUTHORIZED) {
                    // An unauthorized status inside an OK reply goes to response, not fail, so
                    // observers can react to responseCode themselves.
                    val gson = Gson()
                    val cdt = SugarResponse()
                    cdt.responseCode = Constants.HTTP_STATUS.RESULT_UNAUTHORIZED
                    val sugarResponse = gson.fromJson(gson.toJson(cdt).toString(), cls)
                    response(sugarResponse)
                } else {
                    fail(response.body())
                }
            } else if (response.code() == Constants.HTTP_STATUS.RESULT_UNAUTHORIZED) {
                val gson = Gson()
                val cdt = SugarResponse()
                cdt.responseCode = Constants.HTTP_STATUS.RESULT_UNAUTHORIZED
                val sugarResponse = gson.fromJson(gson.toJson(cdt).toString(), cls)
                response(sugarResponse)
            }
            else if(response.code() == 400) {
                val gson = Gson()
                val cdt = SugarResponse()
                cdt.responseCode = 400
                if(response.errorBody() != null){
                    val obj = JSONObject(response.errorBody()!!.string())
                    println("SugarCallBack: ${response.body()?.responseCode}, $obj, ${response.body()?.statusCode}")
                    if(obj.has("statusId")) {
                        cdt.statusId = obj.getInt("statusId")
                    }
                    if(obj.has("message")) {
                        cdt.message = obj.getString("message")
                    }
                }
                val sugarResponse = gson.fromJson(gson.toJson(cdt).toString(), cls)
                fail(sugarResponse)
            }
            else {
                // Every other HTTP code is reported as 400 with no statusId or message.
                val gson = Gson()
                val cdt = SugarResponse()
                cdt.responseCode = 400
                val sugarResponse = gson.fromJson(gson.toJson(cdt).toString(), cls)
                fail(sugarResponse)
            }
        }
        catch (e: Exception) {
            fail(null)
            e.printStackTrace()
            println()
        }
    }
}
