{"1":"com.example.video","2":"com.example.game"}
