// Stand-in for the SourcePoint consent SDK (not served): a native message's content.
package com.sourcepoint.cmplibrary.core.nativemessage

class MessageStructure(val title: String, val body: String)
