/*
 * Maps an exception to an ErrorResult: a DataException is routed through ConnectionErrorMapper
 * with its failure information, and any other exception becomes OTHER_ERROR.
 */
package app.subscription;

import app.cynolor.AbstractPromoModule;
import app.content.ErrorResult;
import app.reader.errors.DataException;

public abstract class ErrorMapper {

    public static final ErrorResult toErrorResult(Exception e) {
        return ((e instanceof DataException)
                ? ConnectionErrorMapper.toErrorState(((DataException) e).getFailureInformation())
                : new AbstractPromoModule.FailureModule(ErrorResult.ErrorCode.OTHER_ERROR));
    }
}
