/*
 * Turns failure information into an error state: CONNECTION_ERROR when the server was unreachable,
 * otherwise SERVER_ERROR, which also covers null information.
 */
package app.subscription;

import app.content.ErrorResult;
import app.cynolor.AbstractPromoModule;
import app.reader.errors.FailureInformation;

public abstract class ConnectionErrorMapper {

    public static final ErrorResult.ServiceError toErrorState(FailureInformation failureInformation) {
        return ((failureInformation != null) && failureInformation.getUnableToReachServer()
                ? new AbstractPromoModule.FailureModule(ErrorResult.ErrorCode.CONNECTION_ERROR)
                : new AbstractPromoModule.FailureModule(ErrorResult.ErrorCode.SERVER_ERROR));
    }
}
