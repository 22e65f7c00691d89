/*
 * Renders one expandable form card per passenger. It fills the card from the item's fields and
 * writes the edited values back into the same item when the Done button is tapped. Each bind picks
 * the field set from passengerType. Then checkFieldToDisplay sets the optional fields, the
 * main-contact switch handler and the initial expanded state, and only after that are the stored
 * values copied into the inputs. The holder keeps the switch state in isMainContact for the Done
 * handler to read. A form that passes its checks is collapsed and handed to
 * BusPassengerListener.onFormCompleted with its position.
 */
package com.IxleVan.basemodules.busticket.adapters

import android.content.Context
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.listeners.BusPassengerListener
import com.IxleVan.basemodules.busticket.model.BusPassengerModal

class BusPassengerAdapter(
    var context: Context,
    var myList: List<BusPassengerModal>,
    var listener: BusPassengerListener
) : RecyclerView.Adapter<BusPassengerAdapter.MyViewHolder>()  {

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Changes only through the switch's change handler; the Done handler copies it into both
         * isMainContact and disableMainContact of the item.
         */
        private var isMainContact = false

        private val mainLayout: ConstraintLayout = view.findViewById(R.id.busPassengerConstraintLayout)
        private val tvPassenger: TextView = view.findViewById(R.id.busPassengerTextViewPassenger)
        private val tvTicketInfo: TextView = view.findViewById(R.id.busPassengerTextViewTicketInfo)
        private val arrowIcon: ImageView = view.findViewById(R.id.busPassengerImageViewArrow)
        private val passengerIcon: ImageView = view.findViewById(R.id.busPassengerImageViewPassengerIcon)

        private val expandableLayout: NestedScrollView = view.findViewById(R.id.busPassengerNestedScrollViewBackground)

        private val editTextTitle: EditText = view.findViewById(R.id.busPassengerEditTextTitle)
        private val editTextInitial: EditText = view.findViewById(R.id.busPassengerEditTextInitial)
        private val editTextSurname: EditText = view.findViewById(R.id.busPassengerEditTextSurname)
        private val editTextId: EditText = view.findViewById(R.id.busPassengerEditTextId)
        private val editTextCellphone: EditText = view.findViewById(R.id.busPassengerEditTextCellphone)

        private val tvEmail: TextView = view.findViewById(R.id.busPassengerTextViewEmail)
        private val editTextEmail: TextView = view.findViewById(R.id.busPassengerEditTextEmail)

        private val buttonDone: Button = view.findViewById(R.id.busPassengerButtonDone)

        private val layoutMainContact: ConstraintLayout = view.findViewById(R.id.busPassengerConstraintLayoutMainContact)
        private val switchMainContact: SwitchCompat = view.findViewById(R.id.busPassengerSwitchMainContact)

        /**
         * Accepts a 0 followed by exactly nine digits, ten characters in all: "0821234567"
         * matches, while "821234567" and "08212345678" do not.
         */
        private val phoneNoRegex = "^0\\d{9}$".toRegex()

        private val tvTitle: TextView = view.findViewById(R.id.busPassengerTextViewTitle)
        private val tvId: TextView = view.findViewById(R.id.busPassengerTextViewId)
        private val tvSurname: TextView = view.findViewById(R.id.busPassengerTextViewSurname)
        private val tvInitial: TextView = view.findViewById(R.id.busPassengerTextViewInitial)

        /**
         * Shows or hides the email and ticket-info views from the item's flags, then installs the
         * switch handler, and finally opens or collapses the panel with the matching arrow icon
         * according to openModal.
         */
        private fun checkFieldToDisplay(item: BusPassengerModal) {
            if (item.isEmailRequired) {
                tvEmail.visibility = View.VISIBLE
                editTextEmail.visibility = View.VISIBLE
            } else {
                tvEmail.visibility = View.GONE
                editTextEmail.visibility = View.GONE
            }

            if (item.isTicketInfoRequired) {
                tvTicketInfo.visibility = View.VISIBLE
            } else {
                tvTicketInfo.visibility = View.GONE
            }

            // The listener is replaced on every bind so that it reads the item now bound to this
            // holder. When disableMainContact is set on an item that is not itself the main
            // contact, the switch is forced back off. That
            // assignment re-enters this listener with isChecked false and ends in the same place.
            switchMainContact.setOnCheckedChangeListener { _, isChecked ->
                if (item.disableMainContact && !item.isMainContact) {

                    Toast.makeText(
                        context,
                        "Main contact already selected",
                        Toast.LENGTH_SHORT
                    ).show()
                    switchMainContact.isChecked = false
                    isMainContact = false
                } else isMainContact = isChecked
            }

            if (item.openModal) {
                expandableLayout.visibility = View.VISIBLE
                arrowIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_blue))
            } else {
                expandableLayout.visibility = View.GONE
                arrowIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
            }
        }

        /**
         * Reduces the card to a name and cellphone, plus email when required: the surname label
         * becomes "Name", and title, initial, ID and the main-contact row are hidden.
         */
        private fun emergencyPassengerField() {
            tvSurname.text = "Name"
            tvTitle.visibility = View.GONE
            tvId.visibility = View.GONE
            tvInitial.visibility = View.GONE

            editTextInitial.visibility = View.GONE
            editTextTitle.visibility = View.GONE
            editTextId.visibility = View.GONE

            layoutMainContact.visibility = View.GONE
        }

        /**
         * Undoes each change made by emergencyPassengerField; one of the two runs on every Adult,
         * Child or Emergency bind because a recycled card may last have shown the other kind of
         * passenger.
         */
        private fun normalPassengerFields() {
            tvSurname.text = "Surname"
            tvTitle.visibility = View.VISIBLE
            tvId.visibility = View.VISIBLE
            tvInitial.visibility = View.VISIBLE

            editTextInitial.visibility = View.VISIBLE
            editTextTitle.visibility = View.VISIBLE
            editTextId.visibility = View.VISIBLE

            layoutMainContact.visibility = View.VISIBLE
        }

        /**
         * Checks only for blank text, not format. Adult and Child need all five fields, Emergency
         * needs surname and cellphone, and any other type fails, so its form never completes.
         * Email is not checked here even when the email field is shown.
         */
        private fun validateData(
            title: String,
            initial: String,
            surname: String,
            id: String,
            cellphone: String,
            passengerType: String
        ): Boolean {
            when (passengerType) {
                "Adult", "Child" -> {
                    if (title.isEmpty()) return false
                    if (initial.isEmpty()) return false
                    if (surname.isEmpty()) return false
                    if (id.isEmpty()) return false
                    if (cellphone.isEmpty()) return false
                }
                "Emergency" -> {
                    if (surname.isEmpty()) return false
                    if (cellphone.isEmpty()) return false
                }
                else -> return false
            }
            return true
        }

        /**
         * Empty counts as valid, so email is optional here; otherwise the Android EMAIL_ADDRESS
         * pattern must match the whole text.
         */
        private fun validateEmailAddress(email: String): Boolean {
            return if (email.isEmpty()) true
            else Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        /**
         * Empty counts as valid; whether a cellphone is required is left to validateData.
         */
        private fun validatePhoneNumber(cellphone: String): Boolean {
            return if (cellphone.isEmpty()) true
            else phoneNoRegex.matches(cellphone)
        }

        fun bind(item: BusPassengerModal, position: Int) {

            passengerIcon.setImageDrawable(ContextCompat.getDrawable(context, item.passengerIcon))
            // Numbering is 1-based from the adapter position, so position 0 shows "Adult
            // (Passenger: 1)"; the emergency title has no number.
            val passengerCount = position + 1
            // A type outside these three matches no branch, leaving the title and field visibility
            // as last set on this view.
            when (item.passengerType) {
                "Adult" -> {
                    tvPassenger.text = "Adult (Passenger: $passengerCount)"
                    normalPassengerFields()
                }
                "Emergency" -> {
                    tvPassenger.text = "Emergency Contact"
                    emergencyPassengerField()
                }
                "Child" -> {
                    tvPassenger.text = "Child (Passenger: $passengerCount)"
                    normalPassengerFields()
                }
            }

            // Runs before the switch is set, so the new handler, tied to this item, is the one
            // that reacts to the value set below.
            checkFieldToDisplay(item)

            editTextTitle.setText(item.title)
            editTextInitial.setText(item.initial)
            editTextSurname.setText(item.surname)
            editTextId.setText(item.passportNumber)
            editTextCellphone.setText(item.cellphone)
            editTextEmail.text = item.email

            // The handler fires only if this changes the switch's state, and that is what updates
            // isMainContact.
            switchMainContact.isChecked = item.isMainContact

            // The header tap only flips the panel and arrow; it does not change item.openModal, so
            // a later bind restores the state stored on the item.
            if (item.enableItemClick) {
                mainLayout.setOnClickListener {
                    if (expandableLayout.visibility == View.GONE) {
                        expandableLayout.visibility = View.VISIBLE
                        arrowIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_blue))
                    } else {
                        expandableLayout.visibility = View.GONE
                        arrowIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
                    }
                }
            }

            buttonDone.setOnClickListener {
                val title = editTextTitle.text.toString()
                val initial = editTextInitial.text.toString()
                val surname = editTextSurname.text.toString()
                val id = editTextId.text.toString()
                val cellphone = editTextCellphone.text.toString()
                val email = editTextEmail.text.toString()

                // The item is updated before any check. A rejected tap therefore still leaves the
                // typed text on the item, with openModal false and disableMainContact equal to the
                // switch state. Only the collapse and the listener call wait for the checks.
                item.title = title
                item.initial = initial
                item.surname = surname
                item.email = email
                item.passportNumber = id
                item.cellphone = cellphone
                item.openModal = false
                item.isMainContact = isMainContact
                item.disableMainContact = isMainContact

                val isPhoneNumberValid = validatePhoneNumber(cellphone)
                val isEmailValid = validateEmailAddress(email)

                // Format errors are reported first, email before phone, and each one stops the
                // handler; the required-field check runs only when both pass.
                if (email.isNotEmpty() && !isEmailValid) {
                    Toast.makeText(
                        context,
                        "Invalid email address",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                if (cellphone.isNotEmpty() && !isPhoneNumberValid) {
                    Toast.makeText(
                        context,
                        "Invalid Phone number",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                if (validateData(
                        title,
                        initial,
                        surname,
                        id,
                        cellphone,
                        item.passengerType
                    )
                ) {

                    expandableLayout.visibility = View.GONE
                    arrowIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
                    // Passes the position captured at bind time along with the same item object
                    // that was just updated.
                    listener.onFormCompleted(item, position)
                } else {
                    Toast.makeText(
                        context,
                        "Fill all the required field",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Hands the list's own object to the holder, so edits from Done land in the items of
        // myList.
        val currentItem = myList[position]

        holder.bind(currentItem, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_bus_passenger, parent, false)

        return MyViewHolder(itemView)
    }
}
