/*
 * Carries an error code plus an optional message held inside an Exception, and turns them into a
 * readable sentence or JSON. setMessage wraps text in a new Exception and getMessage2 reads it
 * back, so both constructors and JSON parsing keep the message in the same form. parse and
 * serialize map the JSON properties code and message onto these accessors.
 */
package fm.lanvozo;

import lanvozo.OptionalInt;

import lanvozo.BiEventHandler;

import lanvozo.JsonUtil;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import lanvozo.StringUtil;

import java.util.HashMap;

public class ResponseError {
    public ResponseError(ErrorCode code, Exception exception) {
        setCode(code);
        setException(exception);
    }

    public ResponseError(ErrorCode code, String message) {
        setCode(code);
        setMessage(message);
    }

    public ErrorCode getCode() {
        return code;
    }

    public int getCodeValue() {
        // Throws NullPointerException when no code is set, for example after parsing JSON that has
        // no code property.
        return getCode().getAssignedValue();
    }

    /**
     * Joins the code's text and the message with a space, then adds a period unless the text
     * already ends with one. For example, a code printing as Timeout with message "No reply" gives
     * "Timeout No reply.".
     */
    public String describe() {
        String str;
        String code = getCode().toString();

        if ((str = getMessage2()) != null) {
            code = StringUtil.concat(code, " ", str);
        }

        code = StringHelper.trim(code, new char[0]);

        if (!code.endsWith(".")) {
            code = StringUtil.concat(code, ".");
        }

        return code;
    }

    public Exception getException() {
        return exception;
    }

    public String getMessage2() {
        return getException() == null ? null : getException().getMessage();
    }

    public void setCode(ErrorCode value) {
        this.code = value;
    }

    public void setCodeValue(int value) {
        setCode(ErrorCode.getByAssignedValue(value));
    }

    public void setException(Exception value) {
        this.exception = value;
    }

    public void setMessage(String value) {
        // A null message clears the exception, so getMessage2 then returns null and serialize
        // leaves message out.
        setException(value == null ? null : new Exception(value));
    }

    @Override
    public String toString() {
        return describe();
    }

    public static ResponseError parse(String data) {
        return JsonHelper.deserializeObject(data, new Factory<ResponseError>() {
            @Override
            public ResponseError invoke() {
                return new ResponseError();
            }
        }, new BiSetter<ResponseError, String, String>() {
            @Override
            public void set(ResponseError cls, String jp, String jv) {
                // Only code and message are applied; any other property name is ignored.
                if (jp == null) {
                    return;
                }

                if (!ObjectUtil.areEqual(jp, "code")) {
                    if (ObjectUtil.areEqual(jp, "message")) {
                        cls.setMessage(JsonUtil.deserializeString(jv));
                    }
                }
                else {
                    // The parsed integer is mapped back to an ErrorCode through
                    // getByAssignedValue.
                    cls.setCodeValue(JsonUtil.parseOptionalInt(jv).getValue());
                }
            }
        });
    }

    public static String serialize(final ResponseError value) {
        return JsonHelper.serializeObject(value, new BiEventHandler<ResponseError, HashMap<String, String>>() {
            @Override
            public void invoke(ResponseError cls, HashMap<String, String> dict) {
                MapUtil.put(MapUtil.asMap(dict), "code", JsonUtil.formatOptionalInt(new OptionalInt(cls.getCodeValue())));
                // The message property is written only when a message is present; code is always
                // written.
                if (value.getMessage2() != null) {
                    MapUtil.put(MapUtil.asMap(dict), "message", JsonUtil.serializeString(cls.getMessage2()));
                }
            }
        });
    }

    private ErrorCode code;

    private Exception exception;

    public ResponseError() {
    }
}
