// Stand-in for the SourcePoint consent SDK (not served): the consent campaign kinds.
package com.sourcepoint.cmplibrary.exception

enum class CampaignType { GDPR }
