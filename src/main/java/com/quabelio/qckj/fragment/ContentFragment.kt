/*
 * Shows one text string in a TextView. The text travels through the fragment's arguments Bundle:
 * newInstance stores it, and onViewCreated reads it back once the layout is inflated.
 */
package com.quabelio.qckj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.quabelio.qckj.R

class ContentFragment : Fragment() {
    companion object {
        private const val ARG_TEXT = "arg_text"
        
        /**
         * Keeping the text in arguments rather than in a field lets it survive when the system
         * recreates the fragment.
         */
        fun newInstance(text: String): ContentFragment {
            return ContentFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TEXT, text)
                }
            }
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_content, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the key are missing, getString yields null and the TextView shows
        // nothing.
        view.findViewById<TextView>(R.id.textView).text = arguments?.getString(ARG_TEXT)
    }
}
