package commands

/** OAuth return with a code, sent to the page as {"code": …}. */
class AuthCodeResponse(val code: String)
