package com.solvirel.app.ratings_reviews

import androidx.fragment.app.Fragment

/** A screen named by the app's dependency component, which injects it; the code gives it no members. */
class RatingsReviewsFragment : Fragment()
