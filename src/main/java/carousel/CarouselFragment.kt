package carousel

import androidx.fragment.app.Fragment

// A carousel screen that the app component can inject (AppComponent.inject); nothing else creates it.
class CarouselFragment : Fragment()
