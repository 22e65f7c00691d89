/*
 * Shows a menu as rows inflated from item_menu, each with the item's own icon and title.
 * MyViewHolder finds the two views once. onBindViewHolder hands the MenuItemModel at the position
 * to bind, and tapping a row sends that item to the MenuItemListener.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dealerportal.listener.MenuItemListener
import com.IxleVan.basemodules.dealerportal.models.MenuItemModel

class MenuItemAdapter(var menus: List<MenuItemModel>, var context: Context, var listener: MenuItemListener) :
    RecyclerView.Adapter<MenuItemAdapter.MyViewHolder>() {

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val imageViewIcon: ImageView = view.findViewById(R.id.icon_iv)
        private val title: TextView = this.view.findViewById(R.id.title_tv)

        fun bind(item: MenuItemModel) {
            // The icon is taken per item from menuIcon, which is passed to
            // ContextCompat.getDrawable along with the context.
            imageViewIcon.setImageDrawable(ContextCompat.getDrawable(context, item.menuIcon))
            title.text = item.menuTitle

            // The listener covers the whole row view, not just the icon or title. It is replaced
            // on each bind, so a recycled row reports its current item.
            view.setOnClickListener {
                listener.onMenuItemSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false)
        return MyViewHolder(view)
    }

    /**
     * The count is read from menus each time, so the number of rows follows whichever list the
     * property holds when RecyclerView asks.
     */
    override fun getItemCount(): Int = menus.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(menus[position])
    }
}
