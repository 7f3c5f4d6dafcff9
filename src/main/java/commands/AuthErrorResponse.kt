package commands

/** OAuth return with an error, sent to the page as {"error": …}. */
class AuthErrorResponse(val error: String)
