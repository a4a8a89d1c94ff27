// Stand-in for the Firebase KTX entry object (Firebase, receiver of its extensions such as the default app): no Firebase here.
package app.support

object ApiResponse
