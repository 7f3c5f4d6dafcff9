package models

/** One onboarding page: a drawable (0 for none), its title and its description. */
data class OnboardingPage(val imageRes: Int, val title: String, val description: String)
